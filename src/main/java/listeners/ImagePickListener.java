package listeners;

public interface ImagePickListener {
    /** x and y: where the view was tapped. */
    void onImagePick(float x, float y);
}
