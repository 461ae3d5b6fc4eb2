package sniper.honor.real3d.shooter.assassin.free.android;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {

  public static final class permission {

    /**
     * Permission name formed from the application package.
     */
    public static final String C2D_MESSAGE = "sniper.honor.real3d.shooter.assassin.free.android.permission.C2D_MESSAGE";
  }
}
