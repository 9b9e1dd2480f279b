/*
 * Tests PanelContext sessions: composition edits pass through a session's UndoHistory and reach
 * other sessions as Delta actions, attribute changes are copied from one side to the other, and a
 * server and two clients share one composition session. Edits are spaced out by a sleep because
 * the history merges entries with the same time stamp. The last test checks that packets with
 * unknown type ids fail to read.
 */
package galrotix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.rallanor.galrotix.GalroTixMod;

import core.ClientContext;
import core.ServerContext;
import net.minecraft.class_2540;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

class SessionTest {

	private final ReplayContext owner = new ReplayContext(UUID.randomUUID(), "owner");
	private final Sequence sequence = owner.createSequence(UUID.randomUUID(), null, new Vector3(0, 64, 0));
	private final Timeline timeline = new Timeline("song");
	private final Track track = new Track(UUID.randomUUID(), "track", owner);

	SessionTest() {
		timeline.addTrack(0, track);
		timeline.addEvent(track, 0);
	}

	/**
	 * Sets the composition and history through applyClient, the same path that values from the
	 * other side take.
	 */
	private static PanelContext session(Timeline timeline, Side side) {
		PanelContext session = new PanelContext(UUID.randomUUID(), side);
		session.applyClient(new KeyValuePair(PanelContext.COMPOSITION_KEY, timeline));
		session.applyClient(new KeyValuePair(PanelContext.UNDO_KEY, new UndoHistory()));
		return session;
	}

	private static void edit(Runnable change) throws InterruptedException {
		change.run();
		// Edits stamped at the same millisecond merge into one undo step.
		Thread.sleep(3);
	}

	@Test
	void undoAndRedoOfCompositionEditsAreMirroredToAnotherSession() throws Exception {
		PanelContext session = session(timeline, Side.CLIENT_SIDE);
		PanelContext mirror = session(new Timeline("copy"), Side.SERVER_SIDE);
		List<Delta> sent = new ArrayList<>();
		session.addListener(new SessionListener() {
			@Override
			public void onSessionActions(PanelContext context, Delta[] actions) {
				// Only BlockNotifyDelta actions are passed on to the mirror, so its history holds
				// the same steps as this one.
				for(Delta action : actions) {
					sent.add(action);
					if(action instanceof BlockNotifyDelta) {
						try {
							action.apply(mirror);
						} catch(DeltaException e) {
							throw new AssertionError(e);
						}
					}
				}
			}
		});
		UndoHistory history = session.get(PanelContext.UNDO_KEY);
		int[] changes = new int[1];
		history.addChangeListener(() -> changes[0]++);

		edit(() -> sequence.createEntry(new TickTime(1, 0), new TickTime(3, 0)));
		edit(() -> sequence.setFlag(true));
		// The first action sent for an edit is the BlockEventDelta that carries the change itself.
		assertTrue(sent.get(0) instanceof BlockEventDelta);
		history.undo();
		assertFalse(sequence.getFlag());
		history.undo();
		assertTrue(sequence.getEntries().isEmpty());
		assertFalse(history.hasUndo());
		history.redo();
		assertEquals(1, sequence.getEntries().size());
		assertFalse(sequence.getFlag());
		assertTrue(history.hasUndo() && history.hasRedo());
		// Two edits, two undos and one redo each fire the change listener once: 5.
		assertEquals(5, changes[0]);

		UndoHistory mirrored = mirror.get(PanelContext.UNDO_KEY);
		class_2540 buf = new class_2540();
		UndoHistory.writeHistory(buf, history);
		UndoHistory copy = UndoHistory.readHistory(buf);
		for(UndoHistory other : new UndoHistory[] { mirrored, copy }) {
			// After undo, undo, redo, one entry sits on the undo stack and one on the redo stack;
			// moving up to 5 from undo moves 1, which leaves 2 to move back, for both the mirror
			// and the copy read from bytes.
			assertEquals(1, other.transferEntries(true, 5));
			assertEquals(2, other.transferEntries(false, 5));
		}
	}

	@Test
	void mergingEntriesAreTakenTogetherAndAFailingEntryStaysPut() throws Exception {
		Delta first = new EntityEquipDelta(track.getId(), 5);
		Delta second = new EntityEquipDelta(track.getId(), 9);
		first.apply(timeline);
		second.apply(timeline);
		UndoHistory history = session(timeline, Side.CLIENT_SIDE).get(PanelContext.UNDO_KEY);
		// Equal time stamps merge, so one undo takes both entries: the track drops from three
		// events (0, 5, 9) to one.
		history.push(new TimedAction(first, 1));
		history.push(new TimedAction(second, 1));
		history.undo();
		assertEquals(1, track.getEvents().size());
		assertFalse(history.hasUndo());

		history.redo();
		// A new push clears the redo stack.
		history.push(new TimedAction(new EntityEquipDelta(track.getId(), 7), 2));
		assertFalse(history.hasRedo());
		// The event at tick 7 was never added, so its entry fails and stays on the undo stack.
		history.undo();
		// The failed undo leaves the events at 0, 5 and 9 in place.
		assertEquals(3, track.getEvents().size());
		assertTrue(history.hasUndo());
	}

	@Test
	void attributeSetOnOneSideIsAppliedOnTheOther() {
		PanelContext server = session(timeline, Side.SERVER_SIDE);
		class_2540 buf = new class_2540();
		// The server session's written form carries its composition to the client.
		PanelContext.write(buf, server);
		PanelContext client = PanelContext.read(buf);
		Timeline read = client.get(PanelContext.COMPOSITION_KEY);
		assertEquals(timeline.getTrackIds(), read.getTrackIds());

		List<Owner> owners = new ArrayList<>();
		client.addListener(new SessionListener() {
			@Override
			public void onValueSet(PanelContext context, Owner key) {
				owners.add(key);
			}
		});
		server.addListener(new SessionListener() {
			@Override
			public void onSessionActions(PanelContext context, Delta[] actions) {
				// The action crosses as bytes through sessionDeltas before it is applied to the
				// client, so the client sees only what the codec keeps.
				class_2540 wire = new class_2540();
				DeltaRegistries.sessionDeltas.write(wire, actions[0]);
				((ApplyAction) DeltaRegistries.sessionDeltas.read(wire)).apply(client);
			}
		});
		Timeline renamed = new Timeline("other");
		server.setAttribute(PanelContext.COMPOSITION_KEY, renamed);
		assertEquals("other", ((Timeline) client.getAttribute(PanelContext.COMPOSITION_KEY)).getName());
		// The client hears exactly one set, for the composition key.
		assertEquals(List.of(PanelContext.COMPOSITION_KEY), owners);
	}

	@Test
	void compositionSessionIsSharedByServerAndTwoClients() {
		// Initialising the mod and the client registers the session handlers that the contexts
		// below look up.
		new GalroTixMod().onInitialize();
		new GalroTixClient().onInitializeClient();
		ServerContext server = new ServerContext();
		UUID id = UUID.randomUUID();
		((ServerSessionHandler) server.getHandler(ServerSessionHandler.class)).addSource(id, timeline);
		ClientContext first = new ClientContext(server, new class_3222("first", 0, 64, 0));
		ClientContext second = new ClientContext(server, new class_3222("second", 0, 64, 0));
		for(ClientContext client : new ClientContext[] { first, second })
			client.send(new SessionRequestPacket(ContainerType.COMPOSITION, RequestType.REQUEST_START, id));
		PanelContext one = ((ClientSessionHandler) first.getHandler(ClientSessionHandler.class)).getSession();
		PanelContext two = ((ClientSessionHandler) second.getHandler(ClientSessionHandler.class)).getSession();
		Sequence onFirst = ((Timeline) one.get(PanelContext.COMPOSITION_KEY)).getTrack(track.getId()).getOwner().findSequence(sequence.getId());
		Sequence onSecond = ((Timeline) two.get(PanelContext.COMPOSITION_KEY)).getTrack(track.getId()).getOwner().findSequence(sequence.getId());
		// Each client gets its own copies of the shared objects, so an edit reaches the others
		// only as sent actions.
		assertNotSame(sequence, onFirst);

		onFirst.createEntry(new TickTime(2, 0), new TickTime(4, 0));
		assertEquals(1, sequence.getEntries().size());
		assertEquals(1, onSecond.getEntries().size());

		((UndoHistory) one.get(PanelContext.UNDO_KEY)).undo();
		assertTrue(sequence.getEntries().isEmpty());
		assertTrue(onSecond.getEntries().isEmpty());
		UndoHistory onServer = ((ServerSessionHandler) server.getHandler(ServerSessionHandler.class)).getSession(id).get(PanelContext.UNDO_KEY);
		// The undo is sent on, so the server and the second client both get a redo entry too.
		assertTrue(onServer.hasRedo() && ((UndoHistory) two.get(PanelContext.UNDO_KEY)).hasRedo());

		first.send(new SessionRequestPacket(ContainerType.COMPOSITION, RequestType.REQUEST_STOP, id));
		// After the first client stops, edits from the second still reach the server but no longer
		// reach the first.
		onSecond.createEntry(new TickTime(6, 0), new TickTime(7, 0));
		assertEquals(1, sequence.getEntries().size());
		assertTrue(onFirst.getEntries().isEmpty());
	}

	@Test
	void packetWithUnknownTypeFailsToRead() {
		class_2540 buf = new class_2540();
		// 7 is no known session type, so the read fails with IOException.
		buf.writeInt(7);
		assertThrows(IOException.class, () -> new SessionTypePacket().read(buf));
		class_2540 request = new class_2540();
		request.writeInt(0);
		// The first int is accepted; the second, 9, is out of range, so the read fails.
		request.writeInt(9);
		assertThrows(IOException.class, () -> new SessionRequestPacket().read(request));
	}

}
