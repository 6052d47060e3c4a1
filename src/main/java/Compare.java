/**
*
* Allows comparison of two strings.
* 
*/

public interface Compare
{
/**
*
* Compares two string and return integer:
* return 1 if first more then second,
* return -1 if first less then second
* return 0 if first equal second
* @param m1 first string to compare 
* @param m2 second string to compare 
* @return int as a result of the comparison: 1, 0 or -1
*/
 
	int compare(String m1,String m2);
}
