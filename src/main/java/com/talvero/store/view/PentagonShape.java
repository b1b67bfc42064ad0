/*
 * Builds a ten-point outline from five fixed coordinate pairs plus five in-between points, then
 * places and sizes it in screen coordinates. reset always rebuilds from the constant table in
 * three steps: initVertices fills a circular ring of Vertex objects, applyRatio pulls the odd
 * points inward, and normalizeVertices flips y and moves the top-left corner to the origin. After
 * that, resizeTo, moveTo and setRatio translate or scale the shared vertices, and each ends by
 * refreshing bounds from fixed even slots.
 */
package com.talvero.store.view;

import android.graphics.RectF;

class PentagonShape {
    class Vertex {
        public float x;
        public float y;
        public Vertex next;

        public Vertex() {
        }

        public Vertex(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }

    private Vertex firstVertex;
    private Vertex[] vertices;
    /**
     * Width of the shape after normalizeVertices; rescale multiplies by scale / currentScale, so
     * the width becomes exactly the requested scale.
     */
    private float currentScale = 0.9511f;
    private RectF bounds = new RectF();
    private float ratio = 0.5f;

    private static final float UNIT_COORDS[] = new float[]{
            -0.9511f, 0.309f, 0f, 1f,
            0.9511f, 0.309f, 0.5878f, -0.809f,
            -0.5878f, -0.809f
    };
    /**
     * Height over width of the coordinate pairs: (1 - (-0.809)) / (0.9511 - (-0.9511)) ≈ 0.951.
     */
    private static final float BASE_RATIO = (UNIT_COORDS[3] - UNIT_COORDS[7]) / (UNIT_COORDS[4] - UNIT_COORDS[0]);


    public PentagonShape() {
        this(0.5f);
    }

    public PentagonShape(float ratio) {
        reset(ratio);
    }

    /**
     * Maps x to (x - left) / 2 and y to (top - y) / 2, so the left edge and top land on 0 and y
     * grows downward. With the raw table this gives bounds 0, 0, 0.9511, 0.9045.
     */
    private void normalizeVertices() {
        float left = -bounds.left;
        float top = bounds.top;
        float tmp;
        for (int i = 0; i < vertices.length; i++) {
            tmp = vertices[i].x;
            vertices[i].x = (tmp + left) / 2f;
            tmp = -vertices[i].y;
            vertices[i].y = (tmp + top) / 2f;
        }
        updateBounds();
    }

    /**
     * Scales about the origin, so a caller must first move the shape's corner to the origin, as
     * resizeTo does.
     */
    private void rescale(float scale) {
        float k = scale / currentScale;
        if (k == 1f) {
            return;
        }
        for (int i = 0; i < vertices.length; i++) {
            vertices[i].x *= k;
            vertices[i].y *= k;
        }
        currentScale = scale;
    }

    public static float getBaseRatio() {
        return BASE_RATIO;
    }

    public static float toBaseUnits(float length) {
        return length / getBaseRatio();
    }

    private void initVertices() {
        if (firstVertex == null) {
            firstVertex = new Vertex(UNIT_COORDS[0], UNIT_COORDS[1]);
        } else {
            firstVertex.x = UNIT_COORDS[0];
            firstVertex.y = UNIT_COORDS[1];
        }
        // The ring is built only once; later resets overwrite the same objects, so references
        // returned by getVertex stay live.
        if (vertices == null) {
            vertices = new Vertex[10];
            vertices[0] = firstVertex;
            for (int i = 1; i < 10; i++) {
                vertices[i] = new Vertex();
                vertices[i - 1].next = vertices[i];
            }
            vertices[9].next = vertices[0];
        }

        Vertex vt = firstVertex;
        float[] comp = UNIT_COORDS;
        // Even slots (0, 2, 4, 6, 8) take the five coordinate pairs, stepping two links each time.
        for (int i = 0; i < 5; i++) {
            vt.x = comp[i * 2];
            vt.y = comp[i * 2 + 1];
            vt = vt.next.next;
        }

        vt = firstVertex;
        // Each odd slot becomes the midpoint of its two even neighbours; slot 9 wraps around to
        // average slots 8 and 0.
        for (int i = 0; i < 5; i++) {
            Vertex tmp = vt.next;
            tmp.x = (vt.x + vt.next.next.x) / 2f;
            tmp.y = (vt.y + vt.next.next.y) / 2f;
            vt = vt.next.next;
        }
    }

    private void translate(float dx, float dy) {
        for (int i = 0; i < vertices.length; i++) {
            vertices[i].x += dx;
            vertices[i].y += dy;
        }
    }

    private void reset(float ratio) {
        // The fresh vertices come back at table size, where the normalized width equals this
        // value.
        currentScale = 0.9511f;
        initVertices();
        updateBounds();
        applyRatio(ratio);
        normalizeVertices();
    }

    private void applyRatio(float ratio) {
        // Clamps the ratio to 0.3..0.9; for example, 0.1 becomes 0.3. Only odd points move, so
        // bounds, which are read from even slots, are unchanged.
        float k = ratio < 0.3f ? 0.3f : (ratio > 0.9f ? 0.9f : ratio);
        for (int i = 1; i < vertices.length; i += 2) {
            vertices[i].x *= k;
            vertices[i].y *= k;
        }
        this.ratio = k;
    }

    private void updateBounds() {
        // Each edge comes from one fixed even slot: in the table, 2 is highest, 4 is rightmost, 8
        // is lowest and 0 is leftmost.
        bounds.top = vertices[2].y;
        bounds.right = vertices[4].x;
        bounds.bottom = vertices[8].y;
        bounds.left = vertices[0].x;
    }

    public RectF getBounds() {
        // Returns a copy so callers cannot move the shape through the rectangle.
        return new RectF(bounds);
    }

    public Vertex getVertex(int index) {
        // Returns the live vertex (index 0 to 9); changing it changes the shape without updating
        // bounds.
        return vertices[index];
    }

    public void moveTo(float x, float y) {
        translate(x - bounds.left, y - bounds.top);
        updateBounds();
    }

    public void resizeTo(int x, int y, int size) {
        // Size becomes the height: size 100 gives a width of 100 / 0.951 ≈ 105.1. The shape is
        // moved to the origin, scaled there, then placed at (x, y).
        float scale = size / BASE_RATIO;
        translate(-bounds.left, -bounds.top);
        rescale(scale);
        translate(x, y);
        updateBounds();
    }

    public void setRatio(float ratio) {
        // Compares against the clamped stored value, so an out-of-range request rebuilds even when
        // it clamps to the current ratio.
        if (this.ratio == ratio) {
            return;
        }

        float scale = currentScale;
        float x = this.bounds.left;
        float y = this.bounds.top;
        // applyRatio multiplies cumulatively, so the shape is rebuilt from the table, then the
        // saved scale and corner are restored.
        this.reset(ratio);
        this.rescale(scale);
        this.moveTo(x, y);
    }
}
