/*
 * Shows a titled dialog whose only content is a list of draw-effect previews. Tapping a row
 * reports its position to the listener given at construction and then closes the dialog. The
 * colours and scale are only stored until onCreate, which hands them to the list's adapter.
 */
package com.galtanix.diycommon.graphics;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.galtanix.pandadiy.R;

public class EffectDialog extends Dialog {

    /**
     * Receives the zero-based position of the tapped row, which is its index in the effect names
     * array.
     */
    public interface EffectPickListener {
        public void onEffectPicked(int pos);
    }

    private EffectPickListener listener;
    private int colorA;
    private int colorB;
    private float scale;

    public EffectDialog(Context context, EffectPickListener listener, int colorA, int colorB, float scale) {
        super(context);
        this.listener = listener;
        this.colorA = colorA;
        this.colorB = colorB;
        this.scale = scale;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout layout = new LinearLayout(getContext());
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.setOrientation(LinearLayout.VERTICAL);

        ListView effectList = new ListView(getContext());
        effectList.setAdapter(new EffectAdapter(getContext(), colorA, colorB, scale));
        effectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The constructor's listener must be non-null, because it is called here without a
                // check; the dialog closes only after it returns.
                listener.onEffectPicked(position);
                dismiss();
            }
        });

        // Zero height with weight 1 lets the list take the layout's remaining height.
        layout.addView(effectList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        setContentView(layout);
        setTitle(R.string.draw_effect);

    }

}
