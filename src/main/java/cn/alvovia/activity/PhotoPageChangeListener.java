package cn.alvovia.activity;

import android.support.v4.view.bb;

/**
 * Shows the caption of the photo at position and moves the page indicator there.
 */
final class PhotoPageChangeListener
  implements bb
{
  final TravelContentActivity activity;

  private PhotoPageChangeListener(TravelContentActivity activity)
  {
    this.activity = activity;
  }

  PhotoPageChangeListener(TravelContentActivity activity, byte unused)
  {
    this(activity);
  }

  @Override
  public final void a(int position)
  {
    // A null or empty caption hides the text; otherwise line breaks are stripped before it is
    // shown.
    String caption = ((PhotoPage)this.activity.photoPages.get(position)).getCaption();
    if ((caption != null) && (!"".equals(caption)))
    {
      this.activity.captionText.setVisibility(0);
      this.activity.captionText.setText(caption.replaceAll("[\\n\\r]", ""));
    }
    else
    {
      this.activity.captionText.setVisibility(8);
    }
    this.activity.pageIndicator.setCurrentPage(position);
  }

  @Override
  public final void a(int position, float offset)
  {
  }

  @Override
  public final void b(int state)
  {
  }
}
