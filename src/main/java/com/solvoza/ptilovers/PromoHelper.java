package com.solvoza.ptilovers;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.List;

public class PromoHelper {
    
    private static boolean registered = false; 

    private static SensorManager sensorManager ;
    private static Sensor sensor ;
    private static Boolean hasSensor;
    private static Context appContext;
    private static SwipeListener listener;
    private static int minInterval = 200; // milliseconds; event timestamps are nanoseconds
    private static float threshold = 15.0F;
    
    public static boolean getRegistered(){
    	return registered;
    }
    
    /**
     * Check if an accelerometer is available on this device. 
     * @param context
     * @return true if an accelerometer is available, false otherwise
     */
    public static boolean isSensorAvailable(Context context) {
    	appContext = context;
        if (hasSensor == null) {
            if (context != null) {
            	sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            	
                hasSensor = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).size() > 0;
            }
            else {
                hasSensor = false;
            }
        }
        
        return hasSensor;
    }

    /**
     * Start listening to the accelerometer. 
     * @param listener - SwipeListener
     */
    public static void start (SwipeListener listener)  {
        sensorManager = (SensorManager) appContext.getSystemService(Context.SENSOR_SERVICE);
        List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
        
        if (sensors.size() > 0) {
            sensor = sensors.get(0);
            registered = sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_GAME);
            PromoHelper.listener = listener;
        }
    }

    /**
     * Unregister the sensor listener
     */
    public static void stop()  {
    	registered = false;
        try {
            if (sensorManager != null && sensorListener != null) {
                sensorManager.unregisterListener(sensorListener);
            }
        }
        catch(Exception e) { 
        }
    }

    /**
     * Watching the values of the accelerometer, calculate the change of movement
     * and notify the application that the mobile is shaking when the force of shaking is above the threshold
     */
    private static SensorEventListener sensorListener = new SensorEventListener() {

        private float shakeForce = 0.0F;
        private long lastShakeTime = 0;
        private long eventTime = 0;
        private long lastEventTime = 0;
        private long elapsedTime = 0;

        private float lastX = 0.0F;
        private float lastY = 0.0F;
        private float lastZ = 0.0F;
        private float currentX = 0.0F;
        private float currentY = 0.0F;
        private float currentZ = 0.0F;
        
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {}

        @Override
        public void onSensorChanged(SensorEvent event) {
            eventTime = event.timestamp;
            currentX = event.values[SensorManager.DATA_X];
            currentY = event.values[SensorManager.DATA_Y];
            currentZ = event.values[SensorManager.DATA_Z];

            // If the lastEventTime is zero(first time) assign the current values as last values.
            if (lastEventTime == 0) {
                lastEventTime = eventTime;
                lastShakeTime = eventTime;
                lastX = currentX;
                lastY = currentY;
                lastZ = currentZ;
            }
            else {
                // time elapsed since the last event
                elapsedTime = eventTime - lastEventTime;
                if (elapsedTime > 0) {
                    shakeForce = Math.abs(currentX + currentY + currentZ - lastX - lastY - lastZ);
                    // check if the shake force is higher than the threshold
                    if(Float.compare(shakeForce, threshold) > 0){
                        // Check for the gap between the occurances of two shakes
                        if ((eventTime - lastShakeTime) >= minInterval * 1000000L) {
                            // calls the listener implementing method onShake
                            listener.onShake(shakeForce);
                        }
                        // reset the last shake time
                        lastShakeTime = eventTime;
                    }
                    
                    lastX = currentX;
                    lastY = currentY;
                    lastZ = currentZ;
                    lastEventTime = eventTime;
                }
            }
            
            listener.onValuesChanged(currentX, currentY, currentZ);
        }
    };
}
