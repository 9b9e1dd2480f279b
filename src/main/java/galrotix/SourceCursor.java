package galrotix;

/**
 * Sequential cursor: read current(), then advance() while hasRemaining() holds.
 */
public interface SourceCursor
{
  public BlockBox current();
  public void advance();
  public boolean hasRemaining();
}
