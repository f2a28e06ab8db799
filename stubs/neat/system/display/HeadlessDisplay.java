// Stand-in for the display device, which can't be had here.
package neat.system.display;

import java.util.ArrayDeque;
import java.util.Arrays;

/**
 * Stand-in for the display device where no window can be had: it plays a
 * script of input events, one every period times the display system reads
 * the device.
 */
public class HeadlessDisplay extends DisplaySystem {
    private final int period;
    private final ArrayDeque<DisplayEvent> script;
    private int polls;

    public HeadlessDisplay(int period, DisplayEvent... script) {
        this.period = period;
        this.script = new ArrayDeque<>(Arrays.asList(script));
    }

    protected void pollDevice() {
        if (++polls % period == 0 && !script.isEmpty()) {
            post(script.poll());
        }
    }
}
