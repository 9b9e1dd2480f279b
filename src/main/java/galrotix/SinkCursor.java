package galrotix;

/** Cursor that accepts values written sequentially. */
public interface SinkCursor extends SourceCursor 
{
  /**
   * Writes (input) value through the cursor
   */
  
  public void accept(Object value);
}
