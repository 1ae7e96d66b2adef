package unnamed;

//* Wrapper used for tagging values
public final class TaggedValue {
	int index = -1;
	Object value = -1;
	TaggedValue(int index, Object value) {
		this.index = index;
		this.value = value;
	}
}
