/*
 * Splash dialog that shows the activity_splash layout and cannot be cancelled with back. The
 * two-argument constructor passes a theme resource to Dialog, and both constructors store the
 * context.
 */
package sniper.honor.real3d.shooter.assassin.free.android;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

public class SplashDialog extends Dialog {

	private Context mContext = null;
	public SplashDialog(Context context, int theme) {
		super(context, theme);
		this.mContext = context;
	}
	
	public SplashDialog(Context context) {
		super(context);
		this.mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_splash);
		this.setCancelable(false);
	}

}
