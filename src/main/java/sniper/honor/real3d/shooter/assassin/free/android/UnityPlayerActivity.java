/*
 * Base activity that holds the Unity player field. Nothing here assigns it; subclasses create the
 * player and place it.
 */
package sniper.honor.real3d.shooter.assassin.free.android;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

/**
 * The activity that hosts the Unity player. MainActivity creates the player and lays it out.
 */
public class UnityPlayerActivity extends Activity {

    protected UnityPlayer mUnityPlayer;
}
