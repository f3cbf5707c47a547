package com.unity3d.player;

import android.app.Activity;

/**
 * Stand-in for the Unity engine's player activity, which is not rebuilt here: a plain Activity, so
 * the bridge activities start and run as Android starts them.
 */
public class UnityPlayerActivity extends Activity {
}
