/*
 * After start, listens to the accelerometer at UI rate and converts each reading to g by dividing
 * by Earth gravity. When the vector length passes the threshold, it unregisters and runs the shake
 * task on a new thread. The started flag blocks a second registration and ignores readings that
 * arrive after stop.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/** Watches the accelerometer; a jolt of over 2.5 g stops it and runs the shake task once. */
public final class ShakeDetector implements SensorEventListener {
    static final float THRESHOLD_G = 2.5f;
    private final SensorManager sensors;
    private final Runnable onShake;
    private boolean started;

    public ShakeDetector(Context context, Runnable onShake) {
        this.sensors = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        this.onShake = onShake;
    }

    public void start() {
        if (!started) {
            // started keeps the result of registerListener, so a failed registration leaves it
            // false and a later start tries again.
            started = sensors.registerListener(this, sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void stop() {
        sensors.unregisterListener(this);
        started = false;
    }

    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0] / SensorManager.GRAVITY_EARTH;
        float y = event.values[1] / SensorManager.GRAVITY_EARTH;
        float z = event.values[2] / SensorManager.GRAVITY_EARTH;
        // Example: a reading of (0, 0, 29.4) m/s² is about 3 g, above 2.5, so it triggers. stop
        // runs first so that one jolt fires the task once.
        if (started && Math.sqrt(x * x + y * y + z * z) > THRESHOLD_G) {
            stop();
            new Thread(onShake).start();
        }
    }

    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
