/*
 * Rectangle geometry described by a base coordinate and two edge coordinates, with its type fixed
 * to RECTANGLE by the full constructor. toRectangleGeometry reads these three points to build the
 * shape used for containment tests.
 */
package com.galtanor.slutilities.geomessenger;

import com.galtanor.slutilities.type.SLCoordinate3D;

public class GeometryRectangle extends GeoMessengerGeometry {
	private SLCoordinate3D base;
	private SLCoordinate3D edge1;
	private SLCoordinate3D edge2;
	
	/**
	 * Leaves the id, type and all three points null.
	 */
	public GeometryRectangle() {
		super();
	}

	public GeometryRectangle(String geometryId, SLCoordinate3D base, SLCoordinate3D edge1, SLCoordinate3D edge2) {
		super(geometryId, GeometryType.RECTANGLE);
		this.base = base;
		this.edge1 = edge1;
		this.edge2 = edge2;
	}
	
	public SLCoordinate3D getBase() {
		return base;
	}

	public SLCoordinate3D getEdge1() {
		return edge1;
	}

	public SLCoordinate3D getEdge2() {
		return edge2;
	}
	
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		// super.equals handles identity, null, the class match and the id/type comparison, so obj
		// is a non-null GeometryRectangle past this point.
		if (!super.equals(obj))
			return false;
		if (getClass() != obj.getClass())
			return false;
		GeometryRectangle other = (GeometryRectangle) obj;
		if (base == null) {
			if (other.base != null)
				return false;
		} else if (!base.equals(other.base))
			return false;
		if (edge1 == null) {
			if (other.edge1 != null)
				return false;
		} else if (!edge1.equals(other.edge1))
			return false;
		if (edge2 == null) {
			if (other.edge2 != null)
				return false;
		} else if (!edge2.equals(other.edge2))
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		// Starts from the base hash of id and type, then folds in base, edge1 and edge2 in that
		// order with factor 31; null points count 0.
		int result = super.hashCode();
		result = prime * result + ((base == null) ? 0 : base.hashCode());
		result = prime * result + ((edge1 == null) ? 0 : edge1.hashCode());
		result = prime * result + ((edge2 == null) ? 0 : edge2.hashCode());
		return result;
	}

	@Override
	public String toString() {
		return "GeometryRectangle [base=" + base + ", edge1=" + edge1 + ", edge2=" + edge2 + ", geometryId="
				+ geometryId + ", geometryType=" + geometryType + "]";
	}
	
}
