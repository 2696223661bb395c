/*
 * Hands DiffUtil two snapshots of BleItem lists so it can work out the row changes between them;
 * the lists are held as given, and each index passed in must be valid for its own list.
 */
package com.syronix.iot.union.ui.devicebind.scan;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

public class RecyDiffCallback extends DiffUtil.Callback{
    
    public List<BleItem> oldList;
    public List<BleItem> newList;
    
    public RecyDiffCallback(List<BleItem> oldList, List<BleItem> newList){
        this.oldList = oldList;
        this.newList = newList;
    }
    
    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition){
        return oldList.get(oldItemPosition).equals(newList.get(newItemPosition));
    }
    
    /**
     * Any two BleItem objects of the same runtime class count as the same item, and equals then
     * decides whether that row's contents changed.
     */
    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition){
        return oldList.get(oldItemPosition).getClass().equals(newList.get(newItemPosition).getClass());
    }
    
    @Override
    public int getNewListSize(){
        return newList.size();
    }
    
    @Override
    public int getOldListSize(){
        return oldList.size();
    }
}
