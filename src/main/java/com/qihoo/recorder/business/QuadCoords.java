/*
 * Plain mutable holder for the four corners of a quadrilateral, as x and y floats.
 */
package com.qihoo.recorder.business;

public class QuadCoords {
        public float topLeftX ;
        public float topLeftY ;
        public float topRightX ;
        public float topRightY ;

        public float bottomLeftX;
        public float bottomLeftY;
        public float bottomRightX;
        public float bottomRightY ;
}
