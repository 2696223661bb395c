package com.syronix.export;

/** The result of an image fetch, handed back to the page. */
public class FetchImgResultModel {
}
