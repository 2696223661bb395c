/*
 * Delivers a success flag with a FetchImgResultModel that is @NonNull whatever the flag.
 */
package com.syronix.export;

import androidx.annotation.NonNull;

public interface IFetchImgCallback {

    void fetchImgCallback(boolean isOK, @NonNull FetchImgResultModel resultModel);

}
