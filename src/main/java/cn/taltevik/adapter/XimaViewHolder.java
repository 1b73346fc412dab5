/*
 * Plain field bag holding three TextViews, an ImageView and a ViewGroup, with no behaviour of its
 * own.
 */
package cn.taltevik.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class XimaViewHolder
{
        public TextView title, intro, status;
        public ImageView cover;
        public ViewGroup content;
}
