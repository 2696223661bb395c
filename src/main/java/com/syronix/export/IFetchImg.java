/*
 * Image capture and upload entry points. Both take a non-null FetchImgToAppModel and answer
 * through IFetchImgCallback, and jumpToFetchImg also takes an int type and index.
 */
package com.syronix.export;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * @item 拍照、上传图片
 */
public interface IFetchImg {

    void jumpToFetchImg(@Nullable Activity activity, int type, int index, @NonNull FetchImgToAppModel fetchImgModel, @NonNull IFetchImgCallback callback);

    void submitPhoto(@Nullable Activity activity, @NonNull FetchImgToAppModel fetchImgModel, @NonNull IFetchImgCallback callback);

}
