/*
 * Keeps up to a fixed number of entries and drops the oldest on add when full, while previous and
 * next rotate the list so that repeated calls cycle through the entries.
 */
package talberen;

import java.util.LinkedList;

public class BoundedHistory<T>
{
  private final LinkedList<T> list;
  private final int MAX_SIZE;
  final ScriptConsoleDialog dialog;

  public BoundedHistory(ScriptConsoleDialog dialog, int size)
  {
    this.dialog = dialog;
    this.list = new LinkedList();
    this.MAX_SIZE = size;
  }
  
  public T previous()
  {
    // With [a,b,c] this returns c and leaves [c,a,b].
    T t = list.removeLast();
    list.addFirst(t);
    return t;
  }
  
  public int size()
  {
    return list.size();
  }
  
  public T next()
  {
    T t = list.removeFirst();
    list.addLast(t);
    return t;
  }
  
  public void add(T t)
  {
    if (list.size() >= MAX_SIZE) {
      list.removeFirst();
    }
    list.addLast(t);
  }
}
