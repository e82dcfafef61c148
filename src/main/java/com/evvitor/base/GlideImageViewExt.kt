package com.evvitor.base

import com.evvitor.uswing.R
import com.sunfusheng.GlideImageView

/** Loads an avatar or a liker's head, with the default image until it arrives. */
fun GlideImageView.loadRectImage(url: String) = load(url, R.mipmap.default_img)
