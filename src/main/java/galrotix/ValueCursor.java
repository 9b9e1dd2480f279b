/*
 * Source cursor that also yields a value through getValue.
 */
package galrotix;

public interface ValueCursor extends SourceCursor 
{
  public Object getValue();
}
