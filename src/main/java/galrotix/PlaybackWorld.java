/*
 * Declares what a server world exposes for playback and capture: handlers registered by kind,
 * lookups of whether either kind is present at a block position, edge events, and the powered
 * state that played edges produce.
 */
package galrotix;

import java.util.List;

import net.minecraft.class_2338;

/**
 * A server world that plays entries back into its blocks and captures the edges its pistons make.
 */
public interface PlaybackWorld {

	/**
	 * Records an edge at pos for the capture handlers; nothing is recorded without one.
	 */
	public void addEdgeEvent(EdgeType edgeType, class_2338 pos);

	public void addPlaybackHandler(PlaybackHandler playbackHandler);
	public List getPlaybackHandlers();

	public void addCaptureHandler(CaptureHandler captureHandler);
	public List getCaptureHandlers();

	public boolean hasPlaybackAt(class_2338 pos);
	public boolean hasCaptureAt(class_2338 pos);

	/**
	 * True between a rising and a falling edge played at pos.
	 */
	public boolean isBlockPowered(class_2338 pos);
}
