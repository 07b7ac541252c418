// Stand-in for Minecraft's BlockView.
package net.minecraft;

public interface class_1922 {
    class_2680 method_8320(class_2338 pos);

    class_3610 method_8316(class_2338 pos);

    class_2586 method_8321(class_2338 pos);

    /**
     * Walks the segment cell by cell. The first non-air block it enters (every one is a full cube
     * here) is hit at its entry point; else a miss at the end.
     */
    default class_3965 method_17742(class_3959 ctx) {
        class_243 a = ctx.start, d = ctx.end.method_1020(a);
        double[] p = {a.field_1352, a.field_1351, a.field_1350}, dir = {d.field_1352, d.field_1351, d.field_1350};
        int[] cell = new int[3];
        double[] next = new double[3], delta = new double[3];
        for (int i = 0; i < 3; i++) {
            cell[i] = class_3532.method_15357(p[i]);
            delta[i] = dir[i] == 0 ? Double.POSITIVE_INFINITY : Math.abs(1 / dir[i]);
            next[i] = dir[i] == 0 ? Double.POSITIVE_INFINITY
                    : (dir[i] > 0 ? cell[i] + 1 - p[i] : p[i] - cell[i]) * delta[i];
        }
        class_2338.class_2339 m = new class_2338.class_2339();
        while (true) {
            int i = next[0] < next[1] ? (next[0] < next[2] ? 0 : 2) : (next[1] < next[2] ? 1 : 2);
            double t = next[i];
            if (t > 1) {
                break;
            }
            cell[i] += dir[i] > 0 ? 1 : -1;
            next[i] += delta[i];
            if (!method_8320(m.method_10103(cell[0], cell[1], cell[2])).method_26215()) {
                return new class_3965(a.method_1019(d.method_1021(t)), new class_2338(cell[0], cell[1], cell[2]), false);
            }
        }
        return class_3965.method_17778(ctx.end, class_2350.method_10142(d.field_1352, d.field_1351, d.field_1350),
                class_2338.method_49638(ctx.end));
    }
}
