/*
 * Backs a LionListAdapter's list. The view type, the count of types and the layout to inflate all
 * come from the owner, and each view that implements ItemBinder is given its item, position and
 * this adapter to fill itself in.
 */
package com.garnorio.component;

import android.view.View;
import android.view.ViewGroup;

class ItemAdapter extends ItemListAdapter<Object>{
    final  LionListAdapter owner;

    ItemAdapter(LionListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public int getItemViewType(int position) {
        return owner.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        if (convertView == null) {
            // The owner's view type is used as an index into viewTypes, so it must lie between 0
            // and viewTypes.length - 1; a recycled view is reused as it is and only bound again.
            view = owner.inflater.inflate(owner.viewTypes[getItemViewType(position)],parent,false);
        } else {
            view = convertView;
        }
        if (view instanceof ItemBinder) {
            ((ItemBinder) view).bindView(getItem(position),position,this);
        }
        return view;
    }

    @Override
    public int getViewTypeCount() {
        return owner.viewTypes.length;
    }
}
