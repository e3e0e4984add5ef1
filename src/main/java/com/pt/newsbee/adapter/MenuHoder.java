/*
 * Groups a title TextView and two ImageViews, visible only inside this package.
 */
package com.pt.newsbee.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class MenuHoder {
    TextView lbl_title_menu;
    ImageView imglanguage;
    ImageView imgYes;


}
