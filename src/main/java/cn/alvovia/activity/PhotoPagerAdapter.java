package cn.alvovia.activity;

import android.support.v4.view.ViewPager;
import android.support.v4.view.v;
import android.view.View;
import android.widget.ImageView;

/**
 * Each page is the prebuilt image of a PhotoPage.
 */
final class PhotoPagerAdapter extends v
{
  final TravelContentActivity activity;

  private PhotoPagerAdapter(TravelContentActivity activity)
  {
    this.activity = activity;
  }

  PhotoPagerAdapter(TravelContentActivity activity, byte unused)
  {
    this(activity);
  }

  @Override
  public final int a()
  {
    return this.activity.photoPages.size();
  }

  @Override
  public final int a(Object object)
  {
    return super.a(object);
  }

  @Override
  public final Object a(View container, int position)
  {
    // The image itself is added and returned, so a(View, Object) matches it by identity.
    ImageView image = ((PhotoPage)this.activity.photoPages.get(position)).getImage();
    ((ViewPager)container).addView(image);
    return image;
  }

  @Override
  public final boolean a(View view, Object object)
  {
    return view == object;
  }

  /**
   * Removes the same image view that was added for this position.
   */
  @Override
  public final void b(View container, int position)
  {
    ((ViewPager)container).removeView(((PhotoPage)this.activity.photoPages.get(position)).getImage());
  }
}
