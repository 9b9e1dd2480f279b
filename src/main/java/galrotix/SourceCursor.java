package galrotix;

/**
 * Sequential cursor: read current(), then advance() until isFinished() holds.
 */
public interface SourceCursor
{
  public BlockBox current();
  public void advance();
  public boolean isFinished();
}
