/*
 * Holds one slide for the travel content pager: an optional caption and its WebImageView, read
 * from activity.slideItems by PhotoPagerAdapter for the view and by PhotoPageChangeListener for
 * the title.
 */
package cn.alvovia.activity;

import android.widget.ImageView;

import cn.alvovia.widget.WebImageView;

final class PhotoPage
{
  private String caption;
  private WebImageView image;
  final TravelContentActivity activity;

  PhotoPage(TravelContentActivity activity)
  {
    this.activity = activity;
  }

  public final String getCaption()
  {
    return this.caption;
  }

  public final ImageView getImage()
  {
    return this.image;
  }

  public final void setCaption(String caption)
  {
    this.caption = caption;
  }

  public final void setImage(WebImageView image)
  {
    this.image = image;
  }
}
