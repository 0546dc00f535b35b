// Stand-in for AndEngine (no GL): what modifiers move.
package org.andengine.entity;

public interface IEntity {
	void setPosition(float pX, float pY);
}
