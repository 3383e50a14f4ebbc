/*
 * A LinearLayout that wraps an ImageButton from its inflated children and sends clicks on either
 * the button or the layout to one stored listener. A long press shows the title as a short toast.
 */
package com.galtanix.diycommon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.galtanix.pandadiy.R;

public class ActionButton extends LinearLayout implements View.OnClickListener, View.OnLongClickListener {

    private ImageButton imageButton;
    private OnClickListener clickListener;
    private String title;

    public ActionButton(Context context) {
        this(context, null);
    }

    public ActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onClick(View view) {
        if (clickListener != null) {
            clickListener.onClick(view);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // The image button is looked up only here, so setImageResource works only after the view
        // was inflated with an action_button_image child.
        imageButton = findViewById(R.id.action_button_image);
        imageButton.setOnClickListener(this);
        imageButton.setOnLongClickListener(this);

        // super is needed because this class's setOnClickListener only stores the listener and
        // does not register it.
        super.setOnClickListener(this);
        super.setOnLongClickListener(this);
    }

    @Override
    public boolean onLongClick(View v) {
        if (title != null) {
            Toast.makeText(getContext(), title, Toast.LENGTH_SHORT).show();
        }
        // Returning true consumes the long press even when there is no title, so no click follows
        // it.
        return true;
    }

    public void setImageResource(int resId) {
        imageButton.setImageResource(resId);
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        clickListener = listener;
    }

    public void setTitle(int resId) {
        title = getContext().getString(resId);
    }

}
