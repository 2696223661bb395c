/*
 * Single-call variant combining image fetch and submission, using the same model and callback
 * types as IFetchImg.
 */
package com.syronix.export;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface IFetchImg2 {

    void fetchImgAndSubmitPhoto(@Nullable Activity activity, @NonNull FetchImgToAppModel fetchImgModel, @NonNull IFetchImgCallback callback);

}
