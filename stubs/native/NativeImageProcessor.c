/* Stand-in for the photo filters library's native part (libNativeImageProcessor):
   SquareActivity only loads it, so it holds nothing. */
typedef int unused;
