package com.syronix.iot.union.ui.machine

/** Guide over the answer page's drag-video switch (not in the first commit): the same overlay as the writing guide. */
class PadDragVideoGuideActivity : PadWritingGuideActivity()
