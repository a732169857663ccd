package com.solvoza.ptilovers;

// Listener to notify application that the mobile is shaking
public interface SwipeListener {
    public abstract void onShake(float force);
    public abstract void onValuesChanged(float x, float y, float z);
}
