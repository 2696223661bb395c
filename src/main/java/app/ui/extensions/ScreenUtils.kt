package app.ui.extensions

typealias ScreenUtils = app.ui.util2.DensityUtils
