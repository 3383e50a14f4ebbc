/*
 * Lists the draw-effect names from a string-array resource; each row pairs a name with a small
 * preview drawable built from its position and from the colours and scale given to the
 * constructor.
 */
package com.galtanix.diycommon.graphics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtanix.commons.util.DisplayUtil;
import com.galtanix.pandadiy.R;

public class EffectAdapter extends ArrayAdapter<String> {
    private int colorA;
    private int colorB;

    private LayoutInflater inflater;
    private int thumbWidth;
    private int thumbHeight;
    private float scale;

    public EffectAdapter(Context context, int colorA, int colorB, float scale) {
        // The -1 layout id is never used, because getView inflates its own row layout.
        super(context, -1, context.getResources().getStringArray(R.array.draw_effects));
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Previews are 90 by 30 dp, converted to pixels once here rather than on every row.
        thumbWidth = (int) DisplayUtil.dpToPx(context, 90f);
        thumbHeight = (int) DisplayUtil.dpToPx(context, 30f);
        this.colorA = colorA;
        this.colorB = colorB;
        this.scale = scale;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.effect_item, parent, false);
        }

        ((TextView) convertView.findViewById(R.id.effect_item_name)).setText(getItem(position));
        ((ImageView) convertView.findViewById(R.id.effect_item_image)).setImageDrawable(new EffectDrawable(thumbWidth, thumbHeight, colorA, colorB, position, scale));

        return convertView;
    }

}
