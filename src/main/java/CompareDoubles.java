/**
 * Orders two numeric strings by their parsed double values, returning -1, 0 or 1.
 */
public class CompareDoubles implements Compare
{
	CompareDoubles() 
	{

	}
	public int compare(String s1, String s2)
	{
		double f1 = new Double(s1).doubleValue(); 
		double f2 = new Double(s2).doubleValue();
		if (f1 < f2) return -1;
		if (f1 > f2) return 1;
		return 0;		
	}
}
