/*
 * Feeds an AdapterView images whose drawable ids come from the typed array resource imkorytarzarr,
 * one item per array entry. The array is obtained once in the constructor and kept in a field.
 * getItem returns the drawable id, and getView reuses the passed-in ImageView or builds a padded,
 * grey-backed one before setting that id.
 */
package com.elberel.mutant_mod_minecraft_pe;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class KorytarzImgAdapter extends BaseAdapter {
    /** Contexto de la aplicacion*/
    private Context myContext;

    public TypedArray KorytarzKopertaIndex;

    /** Constructor del adaptador de imagenes de la galeria */
    public KorytarzImgAdapter(Context aContext){
        myContext = aContext;
        KorytarzKopertaIndex = myContext.getResources().obtainTypedArray(R.array.imkorytarzarr);
    }

    /** Cantidad de imagenes en la galeria */
    public int getCount(){
        return KorytarzKopertaIndex.length();
    }

    public Object getItem(int position){
        return KorytarzKopertaIndex.getResourceId(position, 0);
    }

    public long getItemId(int position){
        return position;
    }

    public View getView(int position, View convertVw, ViewGroup aViewGroup){
        ImageView KorytarzImgVw;
        if (convertVw == null){
            KorytarzImgVw = new ImageView(myContext);
            KorytarzImgVw.setPadding(6,8,6,8);
            KorytarzImgVw.setAdjustViewBounds(true);
            KorytarzImgVw.setBackgroundColor(Color.parseColor("#d7d8d9"));
            KorytarzImgVw.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        else{
            // A recycled view already carries the padding, background and scale type, so only its
            // image changes below.
            KorytarzImgVw = (ImageView) convertVw;
        }

        // An entry that is not a resource yields the default id 0.
        KorytarzImgVw.setImageResource(KorytarzKopertaIndex.getResourceId(position, 0));

        return KorytarzImgVw;
    }

}
