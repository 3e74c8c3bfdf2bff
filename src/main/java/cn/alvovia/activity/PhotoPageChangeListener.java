/*
 * Keeps the slide title and dot indicator in step with the selected photo page; scroll callbacks
 * are ignored.
 */
package cn.alvovia.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

final class PhotoPageChangeListener
  implements ViewPager.OnPageChangeListener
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
  public final void onPageSelected(int position)
  {
    String caption = ((PhotoPage)this.activity.slideItems.get(position)).getCaption();
    // A null or empty caption hides the title rather than showing a blank bar.
    if ((caption != null) && (!"".equals(caption)))
    {
      this.activity.slideTitle.setVisibility(View.VISIBLE);
      // Line breaks are removed, so a caption "a\nb" shows as "ab".
      this.activity.slideTitle.setText(caption.replaceAll("[\\n\\r]", ""));
    }
    else
    {
      this.activity.slideTitle.setVisibility(View.GONE);
    }
    this.activity.dotIndicator.selectDot(position);
  }

  @Override
  public final void onPageScrolled(int position, float offset, int offsetPixels)
  {
  }

  @Override
  public final void onPageScrollStateChanged(int state)
  {
  }
}
