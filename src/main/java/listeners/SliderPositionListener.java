package listeners;

public interface SliderPositionListener {
    /** position runs from 0 to 100. */
    void onPositionChanged(float position);
}
