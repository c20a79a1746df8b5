/*
 * Callback that receives a Payload together with an integer request code.
 */
package unnamed;

public interface ResultListener
{
    void onResult(Payload payload, int requestCode);
}
