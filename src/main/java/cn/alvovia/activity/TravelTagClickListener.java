/*
 * Prints the key of a tapped tag item, taken from the view's tag, to standard output and tests it
 * against the tag names ALL, MARKED, SEND, SAVED and the two search keys.
 */
package cn.alvovia.activity;

import android.view.View;
import android.widget.AdapterView;

final class TravelTagClickListener
  implements AdapterView.OnItemClickListener
{
  final Test test;

  TravelTagClickListener(Test test)
  {
    this.test = test;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // getTag() must be non-null here, since toString is called on it.
    String key = view.getTag().toString();
    System.out.println("key:" + key);
    if (!"ALL".equals(key) && !"MARKED".equals(key) && !"SEND".equals(key) && !"SAVED".equals(key)
        && !"SENDERSERACH".equals(key) && !"CONTENTSERACH".equals(key))
    {
      "FAILED".equals(key);
    }
  }
}
