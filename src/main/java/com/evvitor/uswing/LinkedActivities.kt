package com.evvitor.uswing

import android.app.Activity

// Screens that the feed opens; their own content is not part of this code.

/** A post's detail, by the extra "circleId". */
class StateDetailActivity : Activity()

/** Reporting a post, by the extra "circleId". */
class ReportActivity : Activity()

/** Adding a coach as a friend, by the extra "toUserId". */
class CoachAddActivity : Activity()

/** Publishing a post; the extra "circleIype" is "2" for 动态 and "1" for 问答. */
class StateIssueActivity : Activity()

/** Buying points. */
class IntegralChargeActivity : Activity()
