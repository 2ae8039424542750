// Stand-in for Blaze3D's VertexSorting: the two sorting modes named here.
package com.mojang.blaze3d.vertex;

public enum VertexSorting { ORTHOGRAPHIC_Z, DISTANCE_TO_ORIGIN }
