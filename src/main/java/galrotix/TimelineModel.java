/*
 * Turns a Timeline into the geometry the timeline widgets draw: a row per track in track-id order,
 * a length per track owner from its latest entry end, and a content length in ticks, scaled to
 * pixels by a zoom. The constructor leaves the caches empty, so refresh must run to fill them and
 * attach must run to hear about changes. Each callback updates only the caches it can affect, then
 * notifies every Refreshable listener.
 */
package galrotix;

import core.MathUtil;
import core.Rect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class TimelineModel implements RecorderListener, EventListener {
    
    /**
     * A row takes ROW_HEIGHT plus TRACK_GAP, 51 pixels, which is the pitch used by trackY, trackAt
     * and contentHeight.
     */
    private static final int          ROW_HEIGHT = 50;
    private static final int            TRACK_GAP = 1;
    private static final int             LANE_GAP = 1;
    
    /**
     * Zoom is pixels per tick; zoomBy keeps it between one hundredth and 75, while setZoom accepts
     * any value.
     */
    private static final double    DEFAULT_ZOOM = 8;
    private static final double         MIN_ZOOM = 1/100D;
    private static final double         MAX_ZOOM = 75;
    
    private static final int TARGET_SPACING_PX = 75;
    
    public static final long DEFAULT_KEY_TICKS = 5;
    
    private final Timeline timeline;
    
    // track order
    private final Map<UUID, Integer> trackIndexes;
    /**
     * Inverse maps holding dense indexes 0 to n-1; rebuildTrackIndex clears and refills both
     * together.
     */
    private final Map<Integer, UUID> indexTracks;
    
    // length of each track,
    // including multiple sequences
    private final Map<UUID, Long> trackLengths;
    
    // length of this timeline,
    // in ticks
    private long contentTicks;
    /**
     * Tick interval between ruler labels, derived from zoom by updateTickStep.
     */
    private long tickStep;
    
    // number of pixels per tick
    private double zoom;
    
    private final List<Refreshable> listeners;

    public TimelineModel(Timeline timeline) {
        this.timeline = timeline;
        
        this.trackIndexes = new HashMap<>();
        this.indexTracks = new HashMap<>();
        this.trackLengths = new HashMap<>();
        this.contentTicks = 0;
        this.tickStep = 1;
        this.zoom = DEFAULT_ZOOM;
        
        this.listeners = new ArrayList<>();
        
        // With the default zoom of 8, 75/8 is 9.375, so the first step is 10.
        updateTickStep();
    }
    
    /**
     * Attaches itself to the timeline and to the context of every track,
     * so that it is told about changes to either.
     */
    public void attach() {
        timeline.addListener(this);
        
        // attach only subscribes; it does not fill the caches.
        for(Track t : timeline.getTracks()) {
            t.getOwner().addListener(this);
        }
    }

    /**
     * Removes itself from the timeline and from the context of every track.
     */
    public void detach() {
        timeline.removeListener(this);
        
        for(Track t : timeline.getTracks()) {
            t.getOwner().removeListener(this);
        }
    }
    
    /**
     * Rebuilds the track order, the track lengths and the content length,
     * then notifies listeners.
     */
    public void refresh() {
        // Order matters: lengths must exist before updateContentTicks runs, since an unmeasured
        // owner reads as length -1.
        rebuildTrackIndex();
        measureTracks();
        updateContentTicks();
        notifyListeners();
    }
    
    // ==================================================
    // =============== Building mechanics ===============
    // ==================================================
    
    private void rebuildTrackIndex() {
        trackIndexes.clear();
        indexTracks.clear();
        
        int i = 0;
        
        // Indexes follow the iteration order of getTrackIds.
        for(UUID uuid : timeline.getTrackIds()) {
            trackIndexes.put(uuid, i);
            indexTracks.put(i, uuid);
            i++;
        }
    }
    
    private void measureTracks() {
        for(Track t : timeline.getTracks()) {
            measureTrack(t.getOwner());
        }
    }
    
    private void measureTrack(ReplayContext owner) {
        TickTime maxEnd = TickTime.ZERO;
        
        for(Sequence s : owner.getSequences()) {
            for(Entry entry : s.getEntries()) {
                if(entry.getEnd().isAfter(maxEnd)) {
                    maxEnd = entry.getEnd();
                }
            }
        }
        
        // An owner with no entries, or whose entries all end at tick 0, still gets length 1.
        long length = Math.max(1, maxEnd.getTicks());
        trackLengths.put(owner.getId(), length);
    }
    
    private void updateContentTicks() {
        // find the event which ends latest
        // across all tracks
        contentTicks = 0;
        // Every event is taken to span its track's full length, so an event at tick 20 on a track
        // of length 15 reaches 35; the largest end wins, and with no events the result is 0.
        long trackLength;
        
        for(Track t : timeline.getTracks()) {
            trackLength = getTrackLength(t.getOwner());
            
            for(TrackEvent event : t.getEvents()) {
                if(event.getTick() + trackLength > contentTicks) {
                    contentTicks = event.getTick() + trackLength;
                }
            }
        }
    }
    
    // ==================================================
    // =============== Reading utilities ================
    // ==================================================
    
    public long getTrackLength(ReplayContext owner) {
        return getTrackLength(owner.getId());
    }
    
    public long getTrackLength(UUID uuid) {
        Long l = trackLengths.get(uuid);
        
        if(l != null) {
            return l;
        }
        
        // -1 marks an owner that has not been measured; keyframeRect returns null for it.
        return -1;
    }
    
    public boolean isBefore(Track t1, Track t2) {
        return isBefore(t1.getId(), t2.getId());
    }
    
    public boolean isBefore(UUID uuid1, UUID uuid2) {
        Integer index1 = trackIndexes.get(uuid1);
        Integer index2 = trackIndexes.get(uuid2);
        
        // An unindexed uuid1 gives true, an unindexed uuid2 with an indexed uuid1 gives false, and
        // otherwise the result is true only when uuid1's index is greater.
        if(index1 == null || index2 == null) {
            if(index1 == null) {
                return true;
            }
            
            return false;
        }
        
        if(index1 > index2) {
            return true;
        }
        
        return false;
    }
    
    // Next
    
    public Track nextTrack(Track t, boolean backwards) {
        return nextTrack(t, backwards, true);
    }
    
    public UUID nextTrack(UUID uuid, boolean backwards) {
        return nextTrack(uuid, backwards, true);
    }
    
    public Track nextTrack(Track t, boolean backwards, boolean wrap) {
        UUID uuid = nextTrack(t.getId(), backwards, wrap);
        
        if(uuid == null) {
            return null;
        }
        
        return timeline.getTrack(uuid);
    }
    
    public UUID nextTrack(UUID uuid, boolean backwards, boolean wrap) {
        Integer index0 = trackIndexes.get(uuid);
        
        if(index0 == null) {
            return null;
        }
        
        // With three tracks, forward from index 2 gives 0 when wrapping and null otherwise;
        // backward from 0 gives 2 or null.
        int index = index0;
        
        if(backwards) {
            index--;
            
            if(index < 0) {
                if(wrap) {
                    index = trackIndexes.size() - 1;
                }else {
                    return null;
                }
            }
        }else {
            index++;
            
            if(index >= trackIndexes.size()) {
                if(wrap) {
                    index = 0;
                }else {
                    return null;
                }
            }
        }
        
        return indexTracks.get(index);
    }
    
    // ==================================================
    // ================== Pixel & Rect ==================
    // ==================================================
    
    public Rect keyframeRect(TrackEvent event) {
        return keyframeRect(event, null);
    }
    
    public Rect keyframeRect(TrackEvent event, Rect rect) {
        long trackLength = getTrackLength(event.getTrack().getOwner());
        
        if(trackLength == -1) {
            return null;
        }
        
        // Fills and returns the given rect, or a new one when it is null.
        if(rect == null) {
            rect = new Rect();
        }
        
        rect.x = toPixels(event.getTick());
        // Width is the difference of two rounded positions, so back-to-back events share an edge;
        // at zoom 8, tick 3 and length 5 the rect starts at 24 and is 40 wide.
        rect.width = toPixels(trackLength + event.getTick()) - rect.x;
        rect.y = trackY(event.getTrack().getId());
        rect.height = trackHeight();
        
        return rect;
    }
    
    public int toPixels(long tick) {
        return toPixels((double)tick);
    }
    
    /**
     * Converts a position in ticks into pixels at the current zoom.
     * 
     * @param tick position in ticks
     * @return position in pixels
     */
    public int toPixels(double tick) {
        // Rounds half up: 2.5 ticks at zoom 3 is 7.5, which becomes 8.
        return (int)Math.round(tick*zoom);
    }
    
    public int trackY(Track t) {
        return trackY(t.getId());
    }
    
    public int trackY(UUID uuid) {
        Integer index = trackIndexes.get(uuid);
        
        if(index == null) {
            return -1;
        }
        
        // Index 2 gives 2 × 51 = 102.
        return index * (ROW_HEIGHT + TRACK_GAP);
    }
    
    public int contentWidth() {
        return toPixels(contentTicks);
    }
    
    public int contentHeight() {
        // Counts the gap after the last row as well, so three tracks give 153.
        return trackIndexes.size() * (ROW_HEIGHT + TRACK_GAP);
    }
    
    // ==================================================
    // ================== Tick & Utils ==================
    // ==================================================
    
    public TrackEvent keyframeAt(int x, int y) {
        Track t = trackAt(y);
        
        if(t != null) {
            // could optimise by sorting keyframes
            // and performing binary search
            long trackLength = getTrackLength(t.getOwner());
            long tick = toTick(x);
            
            // Returns the first event, in the track's iteration order, whose span from its tick up
            // to but excluding tick plus track length contains the tick under x.
            for(TrackEvent event : t.getEvents()) {
                if(event.getTick() <= tick &&
                    event.getTick() + trackLength > tick) {
                    return event;
                }
            }
        }
        
        return null;
    }
    
    public long toTick(int x) {
        // Floors rather than truncates, so x = -1 at zoom 8 gives -0.125 and then tick -1.
        return floorTick(pixelToTime(x));
    }
    
    public double pixelToTime(int x) {
        return x/zoom;
    }
    
    public long floorTick(double value) {
        return (long)Math.floor(value);
    }
    
    public Track trackAt(int y) {
        // Needed because integer division truncates toward zero: y = -10 would otherwise map to
        // row 0.
        if(y < 0) {
            return null;
        }
        
        // The gap pixel below a row belongs to that row: y = 50 gives index 0 and y = 51 gives
        // index 1.
        int index = y / (ROW_HEIGHT + TRACK_GAP);
        UUID uuid = indexTracks.get(index);
        
        if(uuid == null) {
            return null;
        }
        
        return timeline.getTrack(uuid);
    }
    
    public int trackHeight() {
        return ROW_HEIGHT;
    }
    
    public int trackGap() {
        return TRACK_GAP;
    }
    
    public double getZoom() {
        return zoom;
    }
    
    /**
     * Sets the zoom directly, notifying listeners only if it changed.
     * 
     * @param zoom pixels per tick
     */
    public void setZoom(double zoom) {
        // Exact comparison: any different double counts as a change.
        if(zoom != this.zoom) {
            this.zoom = zoom;
            updateTickStep();
            notifyListeners();
        }
    }
    
    /**
     * Multiplies the zoom by the given factor; the result is
     * clamped between MIN_ZOOM and MAX_ZOOM.
     * 
     * @param f zoom multiplier
     */
    public void zoomBy(double f) {
        // Listeners are notified even when clamping leaves the zoom unchanged.
        zoom = MathUtil.clamp(zoom * f, MIN_ZOOM, MAX_ZOOM);
        updateTickStep();
        notifyListeners();
    }

    public long getTickStep() {
        return tickStep;
    }
    
    // picks a round tick interval so labels are roughly TARGET_SPACING_PX apart
    private void updateTickStep() {
        // Zoom 20 gives 3.75 and so a step of 5; zoom 8 gives 9.375 and so 10.
        double step = TARGET_SPACING_PX / zoom;
        
        if(step <= 0) {
            tickStep = 1;
            return;
        }
        
        if(step < 10) {
            tickStep = (step < 5) ? 5 : 10;
            return;
        }
        
        double mag = Math.pow(10, Math.floor(Math.log10(step)));
        // Rounds up to a whole multiple of the step's power of ten: zoom 1 gives 75, magnitude 10,
        // ceil(7.5) = 8, so 80; zoom 0.01 gives 7500 and so 8000.
        tickStep = Math.round(Math.ceil(step / mag) * mag);
    }
    
    public long snapTick(int x) {
        // floorDiv keeps negative ticks snapping downward: tick -3 with step 5 gives -5, and tick
        // 12 with step 10 gives 10.
        return Math.floorDiv(toTick(x), tickStep) * tickStep;
    }
    
    // ==================================================
    // ================= Refreshables ===================
    // ==================================================
    
    public void addListener(Refreshable r) {
        listeners.add(r);
    }
    
    public void removeListener(Refreshable r) {
        listeners.remove(r);
    }
    
    private void notifyListeners() {
        listeners.forEach(Refreshable::refresh);
    }

    // ==================================================
    // ================ Recorder adapter ================
    // ==================================================

    @Override
    public void onTrackAdded(Track t) {
        // Reindexes all tracks but measures only the new owner, then subscribes to that owner so
        // its sequence and entry changes arrive here.
        rebuildTrackIndex();
        measureTrack(t.getOwner());
        updateContentTicks();
        
        t.getOwner().addListener(this);
        notifyListeners();
    }

    @Override
    public void onTrackRemoved(Track t) {
        t.getOwner().removeListener(this);
        // The removed owner's length is dropped before the index and the content length are
        // rebuilt.
        trackLengths.remove(t.getOwner().getId());
        
        rebuildTrackIndex();
        updateContentTicks();
        
        notifyListeners();
    }

    @Override
    public void onTrackIdentified(Track t, UUID uuid) {
        // A new id changes only the index maps; lengths are keyed by owner id and stay valid.
        rebuildTrackIndex();
        notifyListeners();
    }

    @Override
    public void onEventRemoved(TrackEvent event) {
        // Track lengths come from entries, not events, so this callback and the next two only
        // recompute the content length.
        updateContentTicks();
        notifyListeners();
    }

    @Override
    public void onEventAdded(TrackEvent event) {
        updateContentTicks();
        notifyListeners();
    }

    @Override
    public void onEventTimed(TrackEvent event, long oldTick) {
        updateContentTicks();
        notifyListeners();
    }

    @Override
    public void onSequenceAdded(Sequence s, UUID replayId) {
        // Sequence and entry changes remeasure only the affected context, then the content length,
        // which depends on that measure.
        measureTrack(s.getContext());
        updateContentTicks();
        notifyListeners();
    }

    @Override
    public void onSequenceRemoved(Sequence s, UUID replayId) {
        measureTrack(s.getContext());
        updateContentTicks();
        notifyListeners();
    }
    
    @Override
    public void onEntryAdded(Entry entry) {
        measureTrack(entry.getSequence().getContext());
        updateContentTicks();
        notifyListeners();
    }

    @Override
    public void onEntryRemoved(Entry entry) {
        measureTrack(entry.getSequence().getContext());
        updateContentTicks();
        notifyListeners();
    }

    @Override
    public void onEntryMoved(Entry entry, TickTime oldStart, TickTime oldEnd) {
        measureTrack(entry.getSequence().getContext());
        updateContentTicks();
        notifyListeners();
    }
}
