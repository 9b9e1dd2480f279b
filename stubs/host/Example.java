package host;

import core.Bounds;
import core.Button;
import core.ClientContext;
import core.Display;
import core.Screens;
import core.ServerContext;
import core.ServerController;
import core.Widget;

import galrotix.BlockBox;
import galrotix.CaptureHandler;
import galrotix.ClientSessionHandler;
import galrotix.ContainerType;
import galrotix.Entry;
import galrotix.EventIterator;
import galrotix.PanelContext;
import galrotix.ReplayContext;
import galrotix.RequestType;
import galrotix.ScheduledEvent;
import galrotix.Sequence;
import galrotix.SequenceContentPanel;
import galrotix.ServerSessionHandler;
import galrotix.SessionRequestPacket;
import galrotix.TickTime;
import galrotix.Timeline;
import galrotix.Track;
import galrotix.UndoHistory;
import galrotix.UndoRedoBar;
import galrotix.Vector3;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.minecraft.class_1919;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2741;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.server.MinecraftServer;

/**
 * The stand-in host's launcher: starts the mod through its "main" entrypoint, builds a server world
 * with a piston for each track of a composition, plays the composition back and prints every tick.
 * Arguments: [range=N] [ticks=N] [end=N] (the playback is ended after tick N) then tracks as
 * x,y,z:start-end@tick,tick... (a piston at x,y,z, one entry from start to end, the track placed at
 * each tick); without tracks it plays two. Then, through the "client" entrypoint, two stand-in clients open sessions on the composition and on its first
 * track's owner; one drags an entry into being in its editor, the other undoes it and the first
 * redoes it with its redo button, and the editors are saved as PNGs in the folder png=DIR names
 * (target by default).
 */
public class Example {

	public static void main(String[] args) throws Exception {
		String json;
		// Reads the one fabric.mod.json this class's loader finds first, whereas Fabric Loader
		// gathers the metadata of every mod it discovers.
		try (InputStream in = Example.class.getResourceAsStream("/fabric.mod.json")) {
			json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		((ModInitializer) entrypoint(json, "main")).onInitialize();

		int ticks = 12;
		int end = -1;
		File pngs = new File("target");
		List<String> tracks = new ArrayList<>();
		for (String arg : args) {
			if (arg.startsWith("range="))
				ServerController.getInstance().getSettings().pistonRange.setValue(Integer.parseInt(arg.substring(6)));
			else if (arg.startsWith("png="))
				pngs = new File(arg.substring(4));
			else if (arg.startsWith("end="))
				end = Integer.parseInt(arg.substring(4));
			else if (arg.startsWith("ticks="))
				ticks = Integer.parseInt(arg.substring(6));
			else
				tracks.add(arg);
		}
		if (tracks.isEmpty())
			tracks.addAll(List.of("0,64,0:0-2@0,5", "3,64,0:1-4@2"));

		MinecraftServer server = new MinecraftServer();
		List<class_1919> events = new ArrayList<>();
		class_3218 world = new class_3218(server, new class_5321("overworld")) {
			@Override
			protected boolean method_14174(class_1919 event) {
				boolean processed = super.method_14174(event);
				if (processed)
					events.add(event);
				return processed;
			}
		};
		server.method_3760().addPlayer(new class_3222("near", 0, 64, 10));
		server.method_3760().addPlayer(new class_3222("far", 70, 64, 0));

		Timeline timeline = new Timeline("example");
		List<class_2338> pistons = new ArrayList<>();
		for (String spec : tracks) {
			String[] parts = spec.split("[:@]");
			String[] xyz = parts[0].split(",");
			String[] span = parts[1].split("-");
			class_2338 pos = new class_2338(Integer.parseInt(xyz[0]), Integer.parseInt(xyz[1]), Integer.parseInt(xyz[2]));
			world.method_8652(pos, class_2246.field_10560.method_9564(), 3);
			pistons.add(pos);

			ReplayContext owner = new ReplayContext(UUID.randomUUID(), spec);
			Sequence sequence = owner.createSequence(UUID.randomUUID(), null, new Vector3(pos.method_10263(), pos.method_10264(), pos.method_10260()));
			sequence.createEntry(new TickTime(Long.parseLong(span[0]), 0), new TickTime(Long.parseLong(span[1]), 0));
			Track track = new Track(UUID.randomUUID(), spec, owner);
			timeline.addTrack(timeline.getTracks().size(), track);
			for (String tick : parts[2].split(","))
				timeline.addEvent(track, Long.parseLong(tick));
		}

		List<String> captured = new ArrayList<>();
		BlockBox box = timeline.getBlockBox();
		world.addCaptureHandler(new CaptureHandler() {
			public BlockBox current() { return box; }
			public void advance() {}
			public boolean isFinished() { return false; }
			public void accept(Object value) {
				for (EventIterator edges = (EventIterator) value; edges.hasNext(); ) {
					ScheduledEvent edge = edges.next();
					captured.add(edge.getEdge() + " " + edge.getPos());
				}
			}
		});
		timeline.start(null);
		world.addPlaybackHandler(timeline.getPlayback());

		for (int tick = 0; tick < ticks; tick++) {
			events.clear();
			captured.clear();
			server.method_3760().getPlayers().forEach(player -> player.received.clear());
			world.tick(() -> true);

			StringBuilder line = new StringBuilder("tick " + tick + ": events " + events + "; pistons");
			for (class_2338 pos : pistons)
				line.append(' ').append(pos).append(world.method_8320(pos).method_11654(class_2741.EXTENDED).equals(true) ? " out" : " in");
			line.append("; playback at the first piston ").append(world.hasPlaybackAt(pistons.get(0))).append("; packets");
			for (class_3222 player : server.method_3760().getPlayers())
				line.append(' ').append(player).append('=').append(player.received.size());
			System.out.println(line.append("; captured ").append(captured));
			if (tick == end)
				System.out.println("end() after tick " + tick + ": " + timeline.end());
		}

		((ClientModInitializer) entrypoint(json, "client")).onInitializeClient();
		ServerContext network = new ServerContext();
		ServerSessionHandler sessions = (ServerSessionHandler) network.getHandler(ServerSessionHandler.class);
		ReplayContext owner = timeline.getTracks().get(0).getOwner();
		UUID compositionId = UUID.randomUUID();
		sessions.addSource(compositionId, timeline);
		sessions.addSource(owner.getId(), owner);
		// The watcher has no display, so it holds its sessions without an editor.
		ClientContext watcher = new ClientContext(network, new class_3222("watcher", 0, 64, 0));
		watcher.send(new SessionRequestPacket(ContainerType.SEQUENCE, RequestType.REQUEST_START, owner.getId()));
		Display display = new Display(480, 240);
		ClientContext editor = new ClientContext(network, new class_3222("editor", 0, 64, 0));
		editor.send(new SessionRequestPacket(ContainerType.COMPOSITION, RequestType.REQUEST_START, compositionId));
		pngs.mkdirs();
		display.save(new File(pngs, "composition.png"));
		editor.send(new SessionRequestPacket(ContainerType.SEQUENCE, RequestType.REQUEST_START, owner.getId()));

		// A click on the first row makes it the edited one; a drag across columns 6 to 9 creates an entry.
		display.draw();
		Bounds content = Screens.bounds(find(display, SequenceContentPanel.class));
		int y = content.getY() + 5;
		display.click(content.getX() + 6 * 24 + 5, y, 0, 0);
		display.press(content.getX() + 6 * 24 + 5, y, 0, 0);
		display.move(content.getX() + 9 * 24 + 5, y);
		display.release(content.getX() + 9 * 24 + 5, y, 0);
		display.save(new File(pngs, "sequence-edited.png"));
		System.out.println("after the drag: server " + entries(owner) + ", watcher " + entries(watcher));
		UndoHistory history = session(watcher).get(PanelContext.UNDO_KEY);
		history.undo();
		display.save(new File(pngs, "sequence-undone.png"));
		List<Widget> buttons = find(display, UndoRedoBar.class).getChildren();
		System.out.println("after the watcher's undo: server " + entries(owner) + ", editor " + entries(editor)
			+ ", watcher " + entries(watcher) + "; editor's undo button enabled " + ((Button) buttons.get(0)).isEnabled()
			+ ", redo button enabled " + ((Button) buttons.get(1)).isEnabled());
		display.clickButton("panel.edit.redo");
		display.save(new File(pngs, "sequence-redone.png"));
		System.out.println("after the editor's redo: server " + entries(owner) + ", editor " + entries(editor)
			+ ", watcher " + entries(watcher));
		System.out.println("editors saved in " + pngs);
	}

	/**
	 * Takes only the first plain class name listed under the entrypoint key and builds it with its
	 * no-argument constructor, whereas Fabric Loader calls every entry in the list and also
	 * accepts the object form with an adapter and Class::field or Class::method references. Where
	 * the key is absent, find() fails and group(1) throws IllegalStateException, whereas Fabric
	 * Loader then simply runs no entrypoint of that name.
	 */
	private static Object entrypoint(String json, String name) throws Exception {
		Matcher entry = Pattern.compile("\"" + name + "\"\\s*:\\s*\\[\\s*\"([^\"]+)\"").matcher(json);
		entry.find();
		return Class.forName(entry.group(1)).getDeclaredConstructor().newInstance();
	}

	private static Widget find(Widget widget, Class<?> type) {
		if (type.isInstance(widget))
			return widget;
		for (Widget child : widget.getChildren()) {
			Widget found = find(child, type);
			if (found != null)
				return found;
		}
		return null;
	}

	private static PanelContext session(ClientContext client) {
		return ((ClientSessionHandler) client.getHandler(ClientSessionHandler.class)).getSession();
	}

	private static String entries(ClientContext client) {
		return entries((ReplayContext) session(client).get(PanelContext.SEQUENCE_KEY));
	}

	private static String entries(ReplayContext owner) {
		List<String> spans = new ArrayList<>();
		for (Sequence sequence : owner.getSequences())
			for (Entry entry : sequence.getEntries())
				spans.add(entry.getStart().getTicks() + "-" + entry.getEnd().getTicks());
		return spans.toString();
	}
}
