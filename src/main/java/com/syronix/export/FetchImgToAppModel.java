package com.syronix.export;

/** The image fetch a page asks the app for. */
public class FetchImgToAppModel {
}
