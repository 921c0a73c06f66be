/*
 * Builds the view CardScrollView asks for by type id: it inflates the type layout with the
 * fragment's inflater, titles it with label and id when the id indexes the fragment's types, and
 * tags it with the id so the id can be read back from the view.
 */
package com.media.editor.view.cardrecycle;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.media.editor.R;

class TypeViewFactory implements CardScrollView.TypeViewProvider {
    final Fragment_TestCardRv fragment;

    TypeViewFactory(Fragment_TestCardRv f) {
        fragment = f;
    }

    @Override
    public View createTypeView(int id) {
        Log.d("----->", "OnInitTypeView id=" + id);

        FrameLayout typeView = (FrameLayout) fragment.mInflater.inflate(R.layout.test_cardrv_type,
                null);
        // Ids outside types still get a view and a tag, just without a title.
        if (id >= 0 && id < fragment.types.length) {
            Fragment_TestCardRv.FilterTypeBean typeInfo = fragment.types[id];
            TextView titleView = typeView.findViewById(R.id.tilte);
            titleView.setText(typeInfo.label + "_" + id);
        }

        typeView.setTag(id);
        return typeView;
    }
}
