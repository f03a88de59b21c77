// Stand-in for the engine's ad preloading (ad-service request rotation): nothing is loaded.
package engine.app.enginev4;

public class LoadAdData {
    private int index;

    public void load(int adType) {
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
