/*
 * Supplies the inline image for reply HTML built in MessageAdapter.getView. Every img tag gets the
 * same drawable, loaded from the adapter's cached resources.
 */
package cn.alvovia.adapter;

import android.graphics.drawable.Drawable;
import android.text.Html;

import cn.alvovia.R;

final class HtmlImageGetter implements Html.ImageGetter{

     final MessageAdapter adapter;
     
     HtmlImageGetter(MessageAdapter messageadapter){
         adapter = messageadapter;
     }
     
     public Drawable getDrawable(String source)
     {
         Drawable drawable = null;
         //不区分source，统一使用同一个图标
         drawable = adapter.resources.getDrawable(R.drawable.privateicon);
         // A drawable with empty bounds draws nothing, so it is sized to its intrinsic width and
         // height.
         drawable.setBounds(0,0,drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
         return drawable;
     }
 };
